/*
 * Holds the directory that DbProvider passes to DbHelper when it opens the database.
 */
package app.db;

public class DbConfig {
    public static String dbDir = null;
}
