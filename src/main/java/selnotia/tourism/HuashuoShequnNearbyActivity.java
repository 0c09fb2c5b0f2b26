package selnotia.tourism;

/**
 * The nearby communities page that page links open.
 */
public class HuashuoShequnNearbyActivity extends HuashuoPageActivity {

	@Override
	protected String pageTitle() {
		return "附近社群";
	}

	@Override
	protected String pageText() {
		return "附近的社群";
	}
}
