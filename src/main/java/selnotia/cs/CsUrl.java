package selnotia.cs;

import java.util.regex.Pattern;

public class CsUrl {
    
	public static Pattern urlPattern(){
		StringBuilder sb=new StringBuilder(100);
		// Type is 1 to 20 characters excluding [, colon, hash, bang, quotes, whitespace, question
		// mark and dot, then dot-digit groups, a slash, content and a closing //; content cannot
		// cross a line break.
		return Pattern.compile("cs://[^\\[:#!'\\s\"?\\.]{1,20}(\\.[0-9]{1,20})*/.{1,}//");
	}
		
	/**
	 * Each / becomes ./. so content never contains //, which the matcher treats as the URL's end:
	 * "a/b" becomes "a./.b".
	 */
	public static String encodeSlash(String t){
		String te=null;
		if(t != null){
			te=t.replace("/", "./.");
		}
		return te;
	}
	
	public static String decodeSlash(String t){
		String te=null;
		if(t != null){
			te=t.replace("[/]", "/");
		}
		if(te != null){
			te=te.replace("./.", "/");
		}
		return te;
	}
	
	public static boolean parseUrl(String url,PortalInfo info){
		boolean re=false;
		
		if(url==null || info==null){
			return false;
		}
		
		try{
			int ind0=url.indexOf('.',"cs://".length());
			int ind1=url.indexOf('/',"cs://".length());
			
			String tt=url.substring("cs://".length(),ind1);
			
			if(ind0 > 0 && ind0 < ind1){
				int ind2=tt.indexOf('.');
				info.type=tt.substring(0,ind2);
				info.id=tt.substring(ind2+1,tt.length());
			}else{
				info.type=tt;
				info.id="-1";
			}
			
			info.content=url.substring(ind1+1,url.length() - "//".length() );
			info.content=decodeSlash(info.content);	
			info.title=info.content;
			
			re=true;
		}catch(Exception e){
			e.printStackTrace();
		}

		return re;
	}
	
	public static String buildUrl(PortalInfo info){
		if(info==null)return null;
		
		if(info.type==null || info.type.length()<=0
			|| info.id==null || info.id.length()<=0
			){
			return null;			
		}
		
		String re=null;
		
		// A null content is replaced with "" on the caller's own object.
		if(info.content==null)info.content="";
		
		if(info.id==null || info.id.equals( "-1" )){
			re="cs://"+info.type+"/"+encodeSlash(info.content)+"//";
		}else{
			re="cs://"+info.type+"."+info.id+"/"+encodeSlash(info.content)+"//";
		}
		
		// the built url must parse back to the same info
		PortalInfo tInfo=new PortalInfo();
		// Content that decodes differently, such as one containing "[/]", fails this round trip
		// and yields null.
		if(! parseUrl(re,tInfo) ){
			re=null;
		}else{
			if( !(info.id.equals(tInfo.id) 
					&& info.type.equals(tInfo.type) 
					&& info.content.equals(tInfo.content) ) ){
				re=null;
			}
		}
		
		return re;
	}
	
	public static class CsUrlMatcher{
        boolean found=false;
        String text=null;
        String current_url=null;
        int start=0;
        int end=0;
        Pattern _ptn=null;
		
		public CsUrlMatcher(String _text){
			text=_text;
			found=false;
			current_url=null;
			start=0;
			_ptn=CsUrl.urlPattern();
		}
		
		boolean findNext(){
			boolean ret=false;
			
			if(text != null){
				if(found)start=end;
				while(start<text.length()){
					int ind0=text.indexOf("cs://",start);
					if(ind0 < 0)return ret;
					
					int ind1=text.indexOf("//",ind0+"cs://".length());
					if(ind1<0)return ret;
										
					current_url=text.substring(ind0,ind1+"//".length());
					
					if (current_url.matches(_ptn.toString())) {
						start=ind0;
						end=ind1+"//".length();
						break;						
					}else{
						start=ind0+"cs://".length();
					}
				}
				
				if(start < text.length())ret=true;
			}
			return ret;
		}
		
		public boolean find(){
			found=findNext();
			return found;
		}
		
		public String getUrl(){
			return current_url;
		}
		
		public int getStart(){
			return start;
		}
		
		public int getEnd(){
			return end;
		}
		
		public static CsUrlMatcher create(String text){
			return new CsUrlMatcher(text);
		}
	}
}
