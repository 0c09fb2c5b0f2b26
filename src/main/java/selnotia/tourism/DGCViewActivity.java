package selnotia.tourism;

/**
 * The view page that the theme screen's 回到首页 opens: the huashuo main screen.
 */
public class DGCViewActivity extends HuashuoMainPageActivity {
}
