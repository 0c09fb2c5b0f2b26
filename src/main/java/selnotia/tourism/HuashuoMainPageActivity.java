package selnotia.tourism;

/**
 * The talk main page that the common-function link with id 4 opens.
 */
public class HuashuoMainPageActivity extends HuashuoPageActivity {

	@Override
	protected String pageTitle() {
		return "话说主页";
	}

	@Override
	protected String pageText() {
		return "话说主页";
	}
}
