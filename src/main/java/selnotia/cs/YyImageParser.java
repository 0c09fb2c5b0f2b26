/*
 * Finds audio tags of the form "[yy:<digits>:<digits>]" in a TextView and replaces each with a
 * drawn audio player image that opens a player dialog when tapped. parse calls applySpans, which
 * makes sure an ImageLoader of the right size exists. It then draws or reuses a cached bitmap per
 * audio id and lays an ImageSpan and a click span over the tag. buildTag writes the same format
 * from an id and a duration. A per-view pending map stops nested runs on the same view.
 */
package selnotia.cs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.waychel.tools.flag.FlagHolder;

import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.provider.ImageLoaderProvider;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;
import selnotia.util.Logger;
import selnotia.util.StringUtil;
import selnotia.widget.AudioPlayLayout;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//识别[yy:123:109]格式的音频标签
public class YyImageParser{
	public static String tag = "YYImageParser-TAG";
	public static double minScale = 1.0;
	public static double maxScale = 1.6;
	
	private Context context = null;
	
	private Pattern audioPattern = null;
	selnotia.image.ImageLoader imageUtil = null;
	
	Bitmap placeholder = null;
	
	/**
	 * Holds each view while applySpans runs on it, so a nested call for the same view returns at
	 * once.
	 */
	HashMap<TextView,String> pendingViews = new HashMap<TextView,String>();
	
	/**
	 * ensureSize doubles this, so the loader works at 400 pixels square.
	 */
	int maxSize = 200;//最大尺寸
	
	public YyImageParser(Context context){
		this.context = context;
		imageUtil = new selnotia.image.ImageLoader(context, 200, 200);
		audioPattern = buildPattern();
	}
	
	/**
	 * Each number is limited to 1 to 15 digits, so the duration always fits in a long when parsed.
	 */
	private Pattern buildPattern(){
		StringBuilder b = new StringBuilder(100);
		
		b.append("\\[yy:");
		b.append("[0-9]{1,15}");
		b.append(":");
		b.append("[0-9]{1,15}");
		b.append("\\]");
		
		return Pattern.compile(b.toString());
	}
	
	/**
	 * Replaces the loader when there is none, its width differs or its context differs. Only when
	 * there is none is the context first asked for a shared loader. Every other case builds a
	 * private loader with attach_img_new as its default bitmap.
	 */
	void ensureImageUtil(Context context,int w){
		if(imageUtil == null 
				|| imageUtil.width != w 
				|| !imageUtil.getContext().equals(context)){
			//TextView实际不可能被多个Context拥有
			if(imageUtil == null && context instanceof ImageLoaderProvider){
				imageUtil = ((ImageLoaderProvider)context).getImageLoader(w, w);	
				if(imageUtil != null){
					return;
				}
			}
			
			Logger.log(tag, "create new imgUtil-w:" + w);
			
			imageUtil = new selnotia.image.ImageLoader(context, w, w);
			placeholder = imageUtil.decodeResource(R.drawable.attach_img_new);
			imageUtil.defaultBitmap = placeholder; 
			imageUtil.defaultResId = R.drawable.attach_img_new;
			//如果没找到则自己创建缓存
		}
	}
	
	void ensureSize(TextView view){
		ensureImageUtil(view.getContext(), maxSize*2);
	}
	
	//只解析图片，不解析超链接
	public void parse(TextView view){
		applySpans(view,true);
	}
	
	/**
	 * Returns an empty string for a null or empty id. Example: ("42", 3000) gives "[yy:42:3000]".
	 */
	public static String buildTag(String audioId,long millis){
		if(!StringUtil.isNotEmpty(audioId))
			return "";
		else{
			return "[yy:" + audioId + ":" + millis + "]";
		}
	}
	
	/**
	 * Draws an AudioPlayLayout offscreen to a bitmap and caches it under "audioPlay:" plus the id.
	 * applySpans looks it up by that key, so every tag with the same id reuses one image whatever
	 * its duration. Returns the cached copy when the cache hands back a reference, and the new
	 * bitmap otherwise.
	 */
	protected Bitmap createAudioBitmap(TextView view,String audioId,long millis){
		AudioPlayLayout v = new AudioPlayLayout(view.getContext());

		v.setShareVisiable(true);
		if(v.getLayoutParams() != null){
			v.getLayoutParams().width = 300;
		}
		 
		v.setAudio(audioId, millis);
		Bitmap bitmap = DisplayUtil.viewToBitmap(v);
		SoftReference<Bitmap> r = imageUtil.cacheBitmap("audioPlay:" + audioId, bitmap);

		if(r != null){
			return r.get();
		}
		else{
			return bitmap;
		}
	}
	
	/**
	 * Opens a new player dialog for its id and duration on every tap; no dialog is kept between
	 * taps.
	 */
	class AudioPlaySpan extends ClickableSpan{
		TextView view = null;
		String id = "0";
		long duration = 0;
		
		public AudioPlaySpan(TextView view,String id,long millis){
			this.view = view;
			this.id = id;
			this.duration = millis;
		}
		
		@Override
		public void onClick(View v){			
			selnotia.widget.AudioPlayDialog dialog = new selnotia.widget.AudioPlayDialog(view.getContext(), id, duration);
			dialog.show();
		}
	}
	
	protected void applySpans(TextView view,boolean isHtml){
		if(view == null){
			return;
		}
		
		if(pendingViews.get(view) != null){
			return;
		}
		
		pendingViews.put(view, "");
		
		int imgSize = (int)(view.getTextSize()) ; 
		
		ensureSize(view);
		
		// Works on a copy of the current text so existing spans are kept.
		SpannableStringBuilder b = new SpannableStringBuilder(view.getText());
		
		Matcher m = null;
		
		m = audioPattern.matcher(view.getText().toString());
		
		while(m != null && m.find()){
			// An ImageSpan already over the match means the tag was converted earlier, so it is
			// left alone.
			ImageSpan[] spans = b.getSpans(m.start(), m.end(), ImageSpan.class);
			
			if(spans == null || spans.length <= 0){
				//如果没有的话
				String faceText = m.group();
				
				Bitmap bitmap = null;
				
				// Example: "[yy:42:3000]" loses its leading "[yy:" and trailing "]", leaving
				// "42:3000", which splits into id "42" and duration 3000.
				String[] paras = faceText.substring("yy:".length()+1,faceText.length()-1).split(":");
				if(paras.length == 2){
					String audioId = paras[0];
					long millis = Long.parseLong(paras[1]);
					bitmap = imageUtil.getCachedBitmap("audioPlay:" + audioId);
					if(bitmap == null){
						bitmap = createAudioBitmap(view,audioId,millis);
					}
					
					if(bitmap != null){
						Drawable d = new BitmapDrawableWrapper(bitmap);
						d.setBounds(0, 0,bitmap.getWidth(), bitmap.getHeight());
						// Both spans cover the same range: the image replaces the tag text on
						// screen and the click span makes it tappable.
						b.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						b.setSpan(this.new AudioPlaySpan(view, audioId, millis), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						FlagHolder.setFlag(false);
					}
				}
			}
		}
					
		// LinkMovementMethod passes taps on the text to the ClickableSpan.
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setText(b);
		
		// After the text is replaced, an EditText's cursor is placed at the end.
		if(view instanceof EditText){
			if(view.getText() != null)
				((EditText)view).setSelection(view.getText().length());
		}			
		
		// Releases the guard so later calls for this view run again.
		pendingViews.remove(view);
	}
	
	
}
