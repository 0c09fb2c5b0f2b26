package selnotia.util;

import java.util.HashMap;

/**
 * One database row read back by column name.
 */
public class Record extends HashMap<String, Object> {
}
