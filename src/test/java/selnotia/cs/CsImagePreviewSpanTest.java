/*
 * Tests which image a CsImagePreviewSpan click opens in PhotosPreviewActivity: every listed id is
 * passed in order and chosen_position is the clicked id's index, or, when that id is not listed,
 * the index of the image span under the text cursor.
 */
package selnotia.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.waychel.tools.activity.PhotosPreviewActivity;
import com.waychel.tools.entity.ImageItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsImagePreviewSpanTest {

	/**
	 * Builds "[img:11][img:22]" with ImageSpans for sources 11 over characters 0 to 8 and 22 over
	 * 8 to 16, clicks a span for selectedId and returns the started intent, or null when nothing
	 * started.
	 */
	Intent click(int selection, int selectedId) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SpannableString s = new SpannableString("[img:11][img:22]");
		s.setSpan(new ImageSpan(new ColorDrawable(), "11"), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ImageSpan(new ColorDrawable(), "22"), 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView view = new TextView(activity);
		view.setText(s, TextView.BufferType.SPANNABLE);
		// A negative selection leaves the text with no cursor at all.
		if (selection >= 0) {
			Selection.setSelection((Spannable) view.getText(), selection);
		}
		new CsImagePreviewSpan(new ImageHelper(activity), view, Arrays.asList("11", "22"), selectedId).onClick(view);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void opensAllImagesOfTheTextAtTheTappedOne() {
		Intent it = click(-1, 22);

		assertEquals(PhotosPreviewActivity.class.getName(), it.getComponent().getClassName());
		// 22 is second in the id list, so chosen_position is 1.
		assertEquals(1, it.getIntExtra("chosen_position", -1));
		List<ImageItem> photos = (List<ImageItem>) it.getSerializableExtra("photos_data");
		assertEquals(2, photos.size());
		assertTrue(photos.get(1).getOrigin_path().endsWith("/comm/cut/img?id=22&w=2000&h=2000"));
	}

	@Test
	public void theSelectedImageSpanCountsWhenTheIdIsNotListed() {
		// 33 is not listed and there is no cursor, so no screen opens.
		assertNull(click(-1, 33));
		// Cursor 3 lies inside the first span (0 to 8), whose source 11 is at index 0.
		Intent it = click(3, 33);
		assertEquals(0, it.getIntExtra("chosen_position", -1));
	}
}
