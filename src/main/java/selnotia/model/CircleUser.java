package selnotia.model;

/**
 * A member of a circle. role: 0 creator, 1 admin, 2 member.
 */
public class CircleUser extends UserInfo {
	public String phone;
	public int role;
}
