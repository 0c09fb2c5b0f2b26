/*
 * Keeps a local SQLite database for the app through SQLiteOpenHelper: it creates tables for notes,
 * key/value settings, plans, shop chat messages, life items, loading images and recommended
 * channels, and offers read and write helpers for settings, shop messages, loading images and
 * recommended channels. Each helper opens its own handle with getWritableDatabase or
 * getReadableDatabase, runs its statement and closes the handle before returning, so no cursor or
 * transaction outlives a call. Most failures are caught and logged and come back as false, null or
 * -1 instead of an exception. saveSystemInfo combines the settings lookup with either the insert
 * or the update path.
 */
package selnotia.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import selnotia.util.Logger;
import selnotia.util.Record;
import selnotia.util.StringUtil;
import selnotia.pindao.PindaoChannel;

import java.util.Calendar;
import java.util.Vector;

public class ShuijiDbHelper extends SQLiteOpenHelper {
	/**
	 * Kept only so getContext can hand it back to callers.
	 */
	protected Context context = null ;
	/**
	 * Used as the log tag by getSystemInfoValue and getLoadingImageAddr.
	 */
	public static String logTag = "SelnotiaDb-TAG" ;
	public ShuijiDbHelper(Context c){
		// The file name and schema version 10 are fixed here; raising the version is what makes
		// SQLiteOpenHelper call onUpgrade on devices holding an older file.
		super(c, "selnotia.shuiji.db", null, 10) ;
		context = c ;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new database gets the same table set that an upgrade gets, so both paths end with the
		// same list of tables.
		createTables(db) ;
	}

	public Context getContext(){
		return context ;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.d("dbg", "update:"+oldVersion+" new:"+newVersion) ;
		// Every statement in createTables uses "if not exists", so an upgrade only adds tables
		// that are missing; existing tables keep their old columns and data, and a column change
		// needs its own ALTER here.
		createTables(db) ;
	}

	//------------创建表--------------------------------------------------//
	public void createTables(SQLiteDatabase db){
		// Each table is created with "if not exists", so running this on an existing file leaves
		// present tables and their rows untouched.
		db.execSQL("CREATE TABLE if not exists [note_list] (" +
				"[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				" [title] VARCHAR(30) NOT NULL, "+
				" [content] TEXT, " +
				" [create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
				"[edite_time] DATETIME, " +
				"[kind] VARCHAR(12)," +
				"[level] INTEGER default 0," +
				"[json_info] TEXT," +
				"[net_id] INTEGER , "+
				"[md5_value] VARCHAR(32)," +
				"[etc0] INTEGER default 0, "+
				"[etc1] VARCHAR(20));" +
				"CREATE INDEX [unique_title] ON [note_list] ([title]);" +
				"CREATE INDEX [ctime_index] ON [note_list] ([create_time]);" +
				"CREATE INDEX [net_id_index] ON [note_list] ([net_id]);") ;

		db.execSQL("CREATE TABLE if not exists  [note_list] (" +
				"[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				" [title] VARCHAR(30) NOT NULL, "+
				" [content] TEXT, " +
				" [create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
				"[edite_time] DATETIME, " +
				"[kind] VARCHAR(12)," +
				"[level] INTEGER default 0," +
				"[json_info] TEXT," +
				"[net_id] INTEGER , "+
				"[md5_value] VARCHAR(32)," +
				"[etc0] INTEGER default 0, "+
				"[etc1] VARCHAR(20));" +
				"CREATE INDEX [unique_title] ON [note_list] ([title]);" +
				"CREATE INDEX [ctime_index] ON [note_list] ([create_time]);" +
				"CREATE INDEX [net_id_index] ON [note_list] ([net_id]);") ;

		// Settings store: key_name is the primary key, so at most one row per key, and info_value
		// is NOT NULL; the helpers below read and write this table.
		db.execSQL("CREATE TABLE if not exists [system_info] ([key_name] VARCHAR(20) NOT NULL PRIMARY KEY , " +
				" [info_value] VARCHAR(32) NOT NULL, " +
				" [int_value] INTEGER, " +
				" [json_info] TEXT, "  +
				"[etc0] INTEGER default 0, "+
				"[etc1] VARCHAR(10));" +
				"CREATE INDEX [unique_key_value] ON [note_list] ([key_name],[info_value]);") ;

		db.execSQL("create table if not exists [plan_list]("+
				"[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				" [begin_time] TIMESTAMP not null, [next_time]  TIMESTAMP not null," +
				"[dup_style] INTEGER not null , [alarm_style] INTEGER not null ,  " +
				" [content] TEXT not null, "+
				" [create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
				"[level] INTEGER default 0," +
				"[json_info] TEXT," +
				"[net_id] INTEGER );" +
				"CREATE INDEX [unique_next_time] ON [plan_list] ([next_time]);" +
				"CREATE INDEX [dup_style_index] ON [plan_list] ([dup_style]);" +
				"CREATE INDEX [net_id_index] ON [note_list] ([net_id]);") ;

		// Shop chat log; msg_id is assigned automatically unless insertShopMessageWithId supplies
		// one, and "from" is a SQL keyword, so the queries below quote it in backticks.
		db.execSQL("CREATE TABLE if not exists [shop_im_msg] (" +
				"[msg_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"+
				"[shop_id] INTEGER NOT NULL , "+
				" [phone_uid] INTEGER NOT NULL, "+
				" [from] varchar(10)," +
				"[type] varchar(10)," +
				"[msg] TEXT," +
				"[save_time] INTEGER,"+
				"[send_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
				"[json_info] TEXT, "  +
				"[etc0] INTEGER default 0, "+
				"[etc1] VARCHAR(10));" +
				"CREATE INDEX [from_to_value] ON [shop_im_msg] ([shop_id],[phone_uid]);") ;


		db.execSQL("CREATE TABLE if not exists [life_items](" +
				"[life_id] INTEGER NOT NULL PRIMARY KEY ," +
				" [sort_id]  INTEGER NOT NULL," +
				"[life_name] varchar(20)," +
				"[keywords] varchar(60)," +
				"[img_id] INTEGER NOT NULL," +
				"[img_name] varchar(60)," +
				"[mod_version] INTEGER NOT NULL," +
				"[save_time] varchar(20)," +
				"[save_time_i] INTEGER NOT NULL," +
				"[del] INTEGER NOT NULL)"
		) ;

		db.execSQL("CREATE TABLE if not exists tb_loading (" +
				"img_id  INT  auto_increment PRIMARY KEY," +
				"img_name varchar( 150 ) NOT NULL," +
				"img_addr varchar( 500 ) NOT NULL," +
				"img_addr2  varchar( 500 ) NOT NULL" +
				");"
		);

		db.execSQL("CREATE TABLE if not exists tb_tjpindao (" +
				"tj_id INTEGER auto_increment PRIMARY KEY," +
				"pd_id varchar(50)," +
				"pd_name varchar( 150 )," +
				"pd_img varchar( 500 )" +
				");"
		);
	}
	//---------------系统信息---------------------------//
	public boolean insertSystemInfo(String key, String val, String jsonInfo){
		SQLiteDatabase db = null ;
		boolean ret = false ;
		try{
			// Null or empty key or value skips the insert and returns false; key and value are
			// spliced into the SQL after escapeSql, while jsonInfo is bound as a ? parameter.
			if(key!= null && val!= null&& key.length() !=0 && val.length() != 0){
				if(jsonInfo == null){ jsonInfo = "" ;}
				String sql = "insert into system_info(key_name, info_value,json_info) values('"
						+ StringUtil.escapeSql(key)+"','"
						+StringUtil.escapeSql(val)+"',? );";
				db = this.getWritableDatabase() ;
				// key_name is the primary key, so inserting a key that already exists throws here
				// and the method returns false; saveSystemInfo avoids this by checking first.
				db.execSQL(sql, new Object[]{ (jsonInfo==null)?"":jsonInfo });
				if(db != null ) { db.close() ;}
				ret = true ;
			}
		}catch(Exception e){
			Logger.e("error", e.getMessage()+"" ) ;
			if(db != null ) { db.close() ;}
		}
		return ret ;
	}
	// delete
	public void deleteSystemInfo(String key){
		// No try block, so a failure to open or write the database reaches the caller as an
		// exception instead of being logged.
		String sql = "delete from system_info where key_name = '"+StringUtil.escapeSql(key)+"'" ;
		SQLiteDatabase db = this.getWritableDatabase() ;
		db.execSQL(sql);
		if(db != null ) { db.close() ;}
	}

	public Record getSystemInfo(String key){
		String sql = null ;
		Record ret = null ;
		Cursor cursor = null ;
		SQLiteDatabase db = null ;
		try{
			if(key!= null && key.length()!=0){
				// select * relies on the column order of the system_info schema: 0 key_name, 1
				// info_value, 2 int_value, 3 json_info, which the reads below index directly.
				sql = "select * from system_info where key_name='"+StringUtil.escapeSql(key)+"'" ;
				db = this.getReadableDatabase() ;
				cursor = db.rawQuery(sql, null) ;
				if(cursor != null && cursor.moveToNext()){
					// Only the first matching row is mapped; the method returns null when the key
					// is empty, no row matches or the query throws.
					ret = new Record() ;
					ret.put("key_name", cursor.getString(0)) ;
					ret.put("info_value", cursor.getString(1)) ;
					ret.put("int_value", cursor.getInt(2)) ;
					ret.put("json_info", cursor.getString(3)) ;
				}
				if(cursor != null) {cursor.close() ;}
				if(db != null) { db.close() ;}
			}
		}catch(Exception e){
			if(cursor != null) {cursor.close() ;}
			if(db != null) { db.close() ;}
			Log.e("error", e.getMessage()+"") ;
		}
		return ret ;
	}

	/**
	 * Returns only info_value, or null when the key is empty, absent or the query fails;
	 * saveSystemInfo treats null as "no row yet".
	 */
	public synchronized String getSystemInfoValue(String key){
		Cursor cursor = null ;
		String ret =  null ;
		try{
			if(key!=null&&key.length()!=0){
				String sql = "select info_value from system_info where key_name='"+StringUtil.escapeSql(key)+"'" ;
				SQLiteDatabase db = this.getReadableDatabase() ;
				cursor = db.rawQuery(sql, null) ;

				if(cursor != null && cursor.moveToNext()){
					ret = cursor.getString(0) ;
				}
				if(cursor != null ) {cursor.close();}
				if(db!= null ) {db.close() ;}
			}
		}catch(Exception e){
			if(cursor != null ) {cursor.close();}
			Log.e(logTag, ""+(e!=null?e.getMessage():"null") ) ;
		}
		return ret ;
	}

	public synchronized boolean updateSystemInfo(String key, String val, String jsonInfo){
		SQLiteDatabase db = null ;
		boolean ret = false ;
		try{
			// Same input rule as insertSystemInfo: null or empty key or value returns false
			// without touching the database.
			if(key!= null && val!= null&& key.length() !=0 && val.length() != 0 ){
				if(jsonInfo == null ){ jsonInfo = "" ;}
				key = StringUtil.escapeSql(key) ;
				String sql = "update system_info set info_value='"+StringUtil.escapeSql(val)+"', json_info=?"
						+"  where key_name='"+key+"';" ;
				db = this.getWritableDatabase() ;
				// execSQL does not report how many rows changed, so true means the statement ran,
				// not that a row with this key existed; updating a missing key changes nothing and
				// still returns true.
				db.execSQL(sql, new Object[]{ jsonInfo==null?"":jsonInfo });
				if(db != null ) { db.close() ;}
				ret = true ;
			}else {
				Logger.d("updateRecord", "input error!" ) ;
			}
		}catch(Exception e){
			Logger.e("error", e.getMessage()+"" ) ;
			if(db != null ) { db.close() ;}
		}
		return ret ;
	}

	/**
	 * Upsert: a null lookup leads to an insert, anything else to an update. The instance lock is
	 * held across both steps, so other synchronized methods of this helper cannot run in between.
	 */
	public synchronized boolean saveSystemInfo(String key, String val, String jsonInfo){
		String cur = getSystemInfoValue(key) ;
		if(cur == null ){
			return insertSystemInfo(key, val, jsonInfo) ;
		}else {
			return updateSystemInfo(key,val,jsonInfo) ;
		}
	}

	/**
	 * Builds a short one-line label: text up to the first newline, then passed through
	 * StringUtil.truncate with a limit of 23. Example: "Buy milk\nand eggs" becomes "Buy milk"
	 * before truncation. Null input gives null.
	 */
	public static final String firstLine(String msg){
		String ret = null ;
		if(msg == null ){ ret = null ;}
		else {
			int i ;
			i = msg.indexOf("\n") ;
			// Cut only when the newline is past index 0; a message that starts with "\n" is kept
			// whole and only truncated.
			if(i > 0 ) {
				msg = msg.substring(0, i) ;
			}
			msg = StringUtil.truncate(msg, 23);
			ret = msg ;
		}
		return ret ;
	}

	//-------------商家与用户的消息------------------------------
	public boolean insertShopMessage(String shop_id, String phone_uid, String from, String type,
										   String msg, String jsonInfo){
		SQLiteDatabase db = null ;
		boolean ret = false ;
		try{
			// shop_id and phone_uid must be non-null and from and type non-empty; otherwise false
			// is returned without a write. Null msg and jsonInfo are stored as empty strings.
			if(shop_id!= null && phone_uid!= null&& from!= null && from.length() !=0 && type != null && type.length() != 0){
				if(jsonInfo == null ){ jsonInfo = "" ;}
				if(msg == null ) { msg = "" ;}
				// save_time is the current time in whole seconds, computed in Java and inlined
				// into the SQL; for example 5,999 ms becomes 5. All other values are bound as
				// parameters.
				String sql = "insert into shop_im_msg(shop_id,phone_uid,`from`,msg,type,json_info,save_time)" +
						" values(?,?,?,?,?"
						+",?,"+Calendar.getInstance().getTimeInMillis()/1000+")";
				db = this.getWritableDatabase() ;
				db.execSQL(sql, new Object[]{ shop_id, phone_uid, from, msg, type, jsonInfo });
				if(db != null ) { db.close() ;}
				ret = true ;
			}else {
				ret = false ;
			}
		}catch(Exception e){
			Logger.d("updateRecord", e.getLocalizedMessage()+"" ) ;
			if(db != null ) { db.close() ;}
		}
		return ret ;
	}

	// 检查是否有这一条
	public boolean hasShopMessage(String msgId){
		SQLiteDatabase db = null ;
		boolean ret = false ;
		// msgId is inlined into the SQL, so it is used only after StringUtil.isNumeric accepts it;
		// anything else returns false without a query.
		if(msgId != null && StringUtil.isNumeric(msgId)){
			try {
				// true as soon as one row comes back, meaning a message with this id is already
				// stored.
				String sql = "select msg_id from shop_im_msg where msg_id="+msgId ;
				db = this.getReadableDatabase() ;
				Cursor cursor = db.rawQuery(sql, null) ;
				if(cursor != null  && cursor.moveToNext()){
					ret = true ;
				}
				if(cursor != null ) { cursor.close() ;}
				if(db != null) { db.close() ;}
			}catch(Exception e ){
				Logger.d("updateRecord", e.getMessage()+"" ) ;
				if(db != null ) { db.close() ;}
			}
		}
		return ret ;
	}

	// 插入指定id的商家信息
	public boolean insertShopMessageWithId(String msgId, String shop_id, String phone_uid, String from, String type,
								String msg, String jsonInfo, String saveTime){
		SQLiteDatabase db = null ;
		boolean ret = false ;
		try{
			if(msgId != null && shop_id!= null && phone_uid!= null&& from!= null && from.length() !=0 && type != null && type.length() != 0){
				if(jsonInfo == null ){ jsonInfo = "" ;}
				if(msg == null ) { msg = "" ;}
				// Unlike insertShopMessage, the caller supplies msg_id and save_time. msg_id is
				// the primary key, so an id already present throws, which is logged and returns
				// false; hasShopMessage can tell beforehand whether the id exists.
				String sql = "insert into shop_im_msg(msg_id,shop_id,phone_uid,`from`,msg,type,json_info,save_time)" +
						" values(?,?,?,?,?,?"
						+",?,?)";
				db = this.getWritableDatabase() ;
				db.execSQL(sql, new Object[]{ msgId, shop_id, phone_uid, from, msg, type, jsonInfo, saveTime });
				if(db != null ) { db.close() ;}
				ret = true ;
			}else {
				ret = false ;
			}
		}catch(Exception e){
			Logger.d("updateRecord", ""+(e!=null?e.getMessage():"null") ) ;
			if(db != null ) { db.close() ;}
		}
		return ret ;
	}

	//  获取最大的msg_id
	public int getMaxShopMessageId(String phone_uid){
		String sql = null ;
		int ret = -1 ;
		Cursor cursor = null ;
		SQLiteDatabase db = null ;
		// phone_uid is inlined into the SQL, so a value StringUtil.isNumeric rejects skips the
		// query and returns -1.
		if(StringUtil.isNumeric(phone_uid)){
			try{
				// Only messages whose "from" is 'shop' count, and the maximum is taken across
				// every shop for this phone_uid.
				sql = "select max(msg_id)  from shop_im_msg where phone_uid="+phone_uid+" and `from`='shop'" ;
				db = this.getReadableDatabase() ;
				cursor = db.rawQuery(sql, null) ;
				if(cursor != null && cursor.moveToNext()){
					ret = cursor.getInt(0) ;
				}
				if(cursor != null) {cursor.close() ;}
				if(db != null) { db.close() ;}
			}catch(Exception e){
				if(cursor != null) {cursor.close() ;}
				Log.e("error", ""+e.getLocalizedMessage() ) ;
				if(db != null ) { db.close() ;}
			}
		}
		return ret ;
	}

	// msg_id 正序
	public Vector<Record> getShopMessagesPage(String shop_id, String phone_uid, int offset, int count){
		String sql = null ;
		Vector<Record> ret = null ;
		Cursor cursor = null ;
		SQLiteDatabase db = null ;
		// Both ids are inlined into the SQL, so a value StringUtil.isNumeric rejects returns null
		// without a query.
		if(shop_id != null && StringUtil.isNumeric(shop_id) && shop_id != null && StringUtil.isNumeric(phone_uid)){
			try{
				ret = new Vector<Record>() ;
				// The inner query takes the newest rows, skipping offset and keeping count, and
				// the outer query puts them back in ascending order. Example with ids 1..50:
				// offset 0, count 20 gives ids 31..50; offset 20 gives ids 11..30.
				sql = "select `from`,msg,save_time,msg_id  from" +
						" (select msg_id,`from`,msg,save_time from shop_im_msg where shop_id ="+shop_id+" and phone_uid="+phone_uid+
						" order by msg_id desc limit "+offset+","+count+") a order by msg_id asc" ;
				db = this.getReadableDatabase() ;
				cursor = db.rawQuery(sql, null) ;
				while(cursor != null && cursor.moveToNext()){
					Record record = new Record() ;
					// msg_id is selected as column 3 but not copied into the record; each record
					// carries only from, msg and save_time.
					record.put("from", cursor.getString(0)) ;
					record.put("msg", cursor.getString(1)) ;
					record.put("save_time", cursor.getString(2)) ;
					ret.add(record) ;
				}
				// An empty page comes back as null rather than an empty Vector, so callers must
				// check for null.
				if(ret.size() == 0){
					ret = null ;
				}
				if(cursor != null) {cursor.close() ;}
				if(db != null) { db.close() ;}
			}catch(Exception e){
				if(cursor != null) {cursor.close() ;}
				Log.e("error", ""+e.getLocalizedMessage() ) ;
				if(db != null ) { db.close() ;}
				ret = null ;
			}
		}
		return ret ;
	}

	// msg_id 正序
	// 获取最后一条以后的消息,不包含自己
	public Vector<Record> getShopMessagesAfter(String shop_id, String phone_uid, int lastMsgId){
		String sql = null ;
		Vector<Record> ret = null ;
		Cursor cursor = null ;
		SQLiteDatabase db = null ;
		if(shop_id != null && StringUtil.isNumeric(shop_id) && shop_id != null && StringUtil.isNumeric(phone_uid)){
			try{
				ret = new Vector<Record>() ;
				// Returns every message with msg_id greater than lastMsgId, oldest first, with no
				// limit; the message at lastMsgId is not included. No newer messages gives null.
				sql = "select `from`,msg,save_time,msg_id  from" +
						" (select msg_id,`from`,msg,save_time from shop_im_msg where" +
						" shop_id ="+shop_id+" and phone_uid="+phone_uid+
						" and msg_id>"+lastMsgId+" order by msg_id desc ) a order by msg_id asc" ;
				db = this.getReadableDatabase() ;
				cursor = db.rawQuery(sql, null) ;
				while(cursor != null && cursor.moveToNext()){
					Record record = new Record() ;
					record.put("from", cursor.getString(0)) ;
					record.put("msg", cursor.getString(1)) ;
					record.put("save_time", cursor.getString(2)) ;
					ret.add(record) ;
				}
				if(ret.size() == 0){
					ret = null ;
				}
				if(cursor != null) {cursor.close() ;}
				if(db != null) { db.close() ;}
			}catch(Exception e){
				if(cursor != null) {cursor.close() ;}
				Log.e("error", ""+e.getLocalizedMessage() ) ;
				if(db != null ) { db.close() ;}
				ret = null ;
			}
		}
		return ret ;
	}

	//--------------LoadingImage--------------------------------
	public String getLoadingImageAddr(String ImageName){
		String sql = null;

		String ret =  null ;
		Cursor cursor = null ;
		try{
			// The name is bound as a parameter and only img_addr2 is read; with several rows of
			// the same name, the first row the cursor returns wins. No match gives null.
			sql = "select img_addr2 from tb_loading where img_name=?" ;
			SQLiteDatabase db = this.getReadableDatabase() ;
			cursor = db.rawQuery(sql, new String[]{ ImageName }) ;

			if(cursor != null && cursor.moveToNext()){
				ret = cursor.getString(0);
			}
			if(cursor != null ) {cursor.close();}
			if(db!= null ) {db.close() ;}
		}catch(Exception e){
			if(cursor != null ) {cursor.close();}
			Log.e(logTag, ""+(e!=null?e.getMessage():"null") ) ;
		}
		return ret ;
	}

	public boolean insertLoadingImage(String imgName, String imgAddr, String imgAddr2){
		SQLiteDatabase db = null ;
		boolean ret = false ;
		try{
			// No checks on the input: all three columns are NOT NULL, so a null argument makes the
			// insert throw, which is logged and returns false.
			String sql = "insert into tb_loading(img_name,img_addr,img_addr2) values(?,?,?);" ;
			db = this.getWritableDatabase() ;
			db.execSQL(sql, new Object[]{ imgName, imgAddr, imgAddr2 });
			if(db != null ) { db.close() ;}
			ret = true ;
		}catch(Exception e){
			Logger.e("error", e.getMessage()+"" ) ;
			if(db != null ) { db.close() ;}
		}
		return ret ;
	}

	// 存储推荐频道信息
	public boolean saveRecommendChannel(PindaoChannel pChAnnel){

		boolean ret = true ;
		// Assumes a non-null channel; its id is the lookup key, so the same id is never inserted
		// twice.
		PindaoChannel pd = findRecommendChannel(pChAnnel.id);
		// An existing channel is only logged, not updated, and the method still returns true; a
		// changed title or image for a stored id is ignored.
		if(pd != null){
			Log.e("数据存在", pd.id+"  "+pd.title+"  "+pd.imgId);
		}else {
			SQLiteDatabase db = null ;
			String sql = "insert into tb_tjpindao(pd_id,pd_name,pd_img) values(?,?,?)";
			try {
				db = this.getWritableDatabase() ;
				Log.e("保存推荐频道信息",sql);
				// Returns false only when this insert throws an SQLException.
				db.execSQL(sql, new Object[]{ pChAnnel.id, pChAnnel.title, pChAnnel.imgId });
				if(db != null ) { db.close() ;}
			} catch (SQLException e) {

				Logger.e("error", e.getMessage()+"" ) ;

				if(db != null ) { db.close() ;}
				ret = false ;
			}
		}
		return ret ;
	}

	// 根据频道id查找推荐频道，不存在时返回null
	public PindaoChannel findRecommendChannel(String pdId){
		// Fields are read by column name, so the SELECT list can be reordered without breaking the
		// mapping. Returns null when nothing matches or the query fails.
		PindaoChannel pdChannel = null ;
		SQLiteDatabase db = this.getWritableDatabase() ;

		String sql = "select pd_id,pd_name,pd_img from tb_tjpindao where pd_id=?";
		Cursor cursor = null;

		try {
			// This call sits inside the try, so read failures are caught, logged and return null;
			// the open call just above sits outside it, and a failure there reaches the caller.
			db = this.getReadableDatabase() ;
			cursor = db.rawQuery(sql, new String[]{ pdId }) ;

			if(cursor!=null && cursor.moveToNext()){
				pdChannel = new PindaoChannel();
				pdChannel.id = cursor.getString(cursor.getColumnIndex("pd_id"));
				pdChannel.title = cursor.getString(cursor.getColumnIndex("pd_name"));
				pdChannel.imgId = cursor.getString(cursor.getColumnIndex("pd_img"));
			}
			if(cursor != null){cursor.close();}
			if(db != null) {db.close();}
		} catch (Exception e) {
			if(cursor != null){cursor.close();}
			if(db != null) {db.close();}
			Log.e("error", e.getMessage()+"") ;
		}

		return pdChannel;
	}
}
