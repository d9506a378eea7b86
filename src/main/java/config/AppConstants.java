package config;

/**
 * Settings shared by every store.
 */
public class AppConstants {

    public static final String DATABASE_NAME = "OrderBook.db";
    public static final int DATABASE_VERSION = 1;
}
