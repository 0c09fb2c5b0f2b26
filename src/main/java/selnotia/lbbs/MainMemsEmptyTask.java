/*
 * Keeps a MemsTab reference and does nothing when run.
 */
package selnotia.lbbs;

class MainMemsEmptyTask implements Runnable {

	LbbsMainMemsActivity.MemsTab mt;
	
	public MainMemsEmptyTask(LbbsMainMemsActivity.MemsTab m){
		
		mt=m;
		
	}
	
	@Override
	public void run() {
		
	}

}
