package selnotia.tourism;

/**
 * A community's main page, opened by a community link with its name, app kind and description.
 */
public class HuashuoShequnMainActivity extends HuashuoPageActivity {

	@Override
	protected String pageTitle() {
		return "" + getIntent().getStringExtra("name");
	}

	@Override
	protected String pageText() {
		String desc = getIntent().getStringExtra("desc");
		return getIntent().getStringExtra("app_kind") + (desc == null || desc.length() == 0 ? "" : "\n" + desc);
	}
}
