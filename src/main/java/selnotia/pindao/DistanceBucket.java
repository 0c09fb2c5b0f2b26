/*
 * One labelled distance range and the channels that fall in it.
 */
package selnotia.pindao;

import java.util.ArrayList;

public class DistanceBucket {
  String label= null;
  long distance= 0;
  ArrayList<PindaoChannel> channels = null;
}
