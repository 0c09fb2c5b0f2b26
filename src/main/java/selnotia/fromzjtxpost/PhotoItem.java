package selnotia.fromzjtxpost;

/**
 * One picture found on the device: its file path.
 */
public class PhotoItem {

	public String path;

}
