package selnotia.circle;

/**
 * One notice of a circle: its id, its author (uid, name, phone), its content, an optional voice
 * clip (audioUrl, audioLength seconds) and its time in seconds.
 */
public class CircleNotice {
	public String id, uid, name, phone, content, audioUrl;
	public long audioLength;
	public int time;
}
