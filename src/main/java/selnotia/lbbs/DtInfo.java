/*
 * Plain holder for one titled group of members with its kindId; PindaoDtAdapter shows each one as
 * a row.
 */
package selnotia.lbbs;

import java.util.ArrayList;

import selnotia.pindao.UserNetFriendItem;

public class DtInfo {
	public DtInfo() {
		title=null;
		 kindId=0;
		members=null;
	}
	public String title = null;
	public long kindId = 0;
	public ArrayList<UserNetFriendItem> members = null;
}
