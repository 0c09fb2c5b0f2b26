package selnotia.tourism;

/**
 * The view page that the theme screen opens in its place.
 */
public class DGCViewActivity extends HuashuoPageActivity {

	@Override
	protected String pageTitle() {
		return "大观察";
	}

	@Override
	protected String pageText() {
		return "大观察";
	}
}
