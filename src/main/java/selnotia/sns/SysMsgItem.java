/*
 * Plain data for one system message: its tip id, read flag, save time and text.
 */
package selnotia.sns;

public class SysMsgItem {
    public String tipId;
    public boolean readed;
    public long saveTime;
    public String msg;
}
