package selnotia.model;

/**
 * A user as listed in a circle: id, name and avatar id.
 */
public class UserInfo {
	public String uid;
	public String name;
	public String txId;
}
