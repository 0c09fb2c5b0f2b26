/*
 * One history record: a name and the time it was saved, stored as a long.
 */
package selnotia.cs;

public class CsHistoryEntry {
	public String csName;
	
	public long saveTime;
	
	public CsHistoryEntry(){
		
	}
	
	public CsHistoryEntry(String csName,long saveTime){
		this.csName = csName;
		this.saveTime = saveTime;
	}
}
