/*
 * Builds link text from ImageHelper's prefix for b, then the text, then the parameters in
 * parentheses; returns null if txt is null or b or paras is empty. Example: txt "x" with paras "1"
 * ends in "x(1)".
 */
package selnotia.cs;

import selnotia.util.StringUtil;

public class CsTextUtil {
	public static String buildLink(String b,String txt,String paras){
		if(txt != null && StringUtil.isNotEmpty(b) && StringUtil.isNotEmpty(paras)){
			return ImageHelper.buildLinkPrefix(b) + txt + "(" + paras + ")";
		}
		
		return null;
	}

}
