package selnotia.pindao;

/**
 * A channel in a group list and whether it is already in the user's channel list.
 */
public class PindaoListItem {
	public PindaoChannel pindao = null;
	public boolean added = false;

	public PindaoListItem(PindaoChannel pindao, boolean added) {
		this.pindao = pindao;
		this.added = added;
	}
}
