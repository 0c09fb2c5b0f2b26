package selnotia.fromzjtxpost;

/**
 * One place of an address search: its title (name) and its street address.
 */
public class AddressItem {

	public String title;
	public String address;

	public AddressItem() {
	}

	public AddressItem(String title, String address) {
		this.title = title;
		this.address = address;
	}
}
