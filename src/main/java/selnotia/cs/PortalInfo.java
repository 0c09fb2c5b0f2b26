package selnotia.cs;

/**
 * One rich-text link ("cs://type.id/content//"): the page kind it opens, the id on that page and
 * the text it shows. The title is the shown text of a link built here.
 */
public class PortalInfo {

	public String type = null;
	public String id = null;
	public String content = null;
	public String title = null;

	public PortalInfo() {
	}

	public PortalInfo(String type, String id, String content) {
		this.type = type;
		this.id = id;
		this.content = content;
		this.title = content;
	}

	@Override
	public String toString() {
		return "PortalInfo[type=" + type + ", id=" + id + ", content=" + content + "]";
	}
}
