package selnotia.tourism;

/**
 * The nearby feeds page that page links open.
 */
public class HuashuoNearbyFeedsActivity extends HuashuoPageActivity {

	@Override
	protected String pageTitle() {
		return "附近动态";
	}

	@Override
	protected String pageText() {
		return "附近的人的动态";
	}
}
