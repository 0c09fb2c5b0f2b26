package selnotia.tourism;

/**
 * The talk home page that page links open.
 */
public class HuashuoMainActivity extends HuashuoPageActivity {

	@Override
	protected String pageTitle() {
		return "话说";
	}

	@Override
	protected String pageText() {
		return "话说首页";
	}
}
