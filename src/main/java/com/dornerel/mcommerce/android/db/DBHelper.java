/*
 * Holds the app's single SQLiteOpenHelper and the schema of every local table. getInstance hands
 * out one static helper, building a new one when the application context from Settings differs
 * from the one it holds. SQLiteOpenHelper calls onCreate the first time the database file is
 * opened and onUpgrade when the stored schema version is lower than DATABASE_VERSION. onCreate
 * builds each product table from one shared column string, then runs the full statements of the
 * other tables. onUpgrade drops every table named in the two name lists and then calls onCreate,
 * so both lists must name the same tables that onCreate builds.
 */
package com.dornerel.mcommerce.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

/**
 * Opens the app's local SQLite database and creates its tables. The database is a cache of what
 * the server sent (cart, catalogue, specials, orders, promos, stores, offers), so an upgrade
 * simply drops and recreates every table.
 * <p>
 * The product tables (cart, product, bogo, clubspecials, last_order, purchase_history,
 * promo_code_products, popular_items) share one column layout, because the same parsed product
 * rows are written to, and updated across, all of them.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";
    /**
     * File name of the database in the app's private storage; changing it opens a new, empty
     * database instead of the stored one.
     */
    private static final String DATABASE_NAME = "mcommerce.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes every
     * table, including the cart, and rebuilds it.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Shared by all callers and only read or replaced inside the synchronized getInstance.
     */
    private static DBHelper instance;

    /**
     * The application context the current helper was opened on.
     */
    private final Context context;

    /**
     * Column layout shared by every product table.
     */
    private static final String PRODUCT_COLUMNS = "("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "product_id TEXT, "
            + "product_name TEXT, "
            + "product_upc TEXT, "
            + "total_price REAL, "
            + "price_per TEXT, "
            + "link TEXT, "
            + "aisleid TEXT, "
            + "aisle_name TEXT, "
            + "dept_name TEXT, "
            + "shelf_name TEXT, "
            + "sell_by_weight TEXT, "
            + "display_type INTEGER, "
            + "promo_type TEXT, "
            + "promo_price REAL, "
            + "promo_desc TEXT, "
            + "promo_text TEXT, "
            + "promo_end_date TEXT, "
            + "restricted_value INTEGER, "
            + "is_unavailable INTEGER DEFAULT 0, "
            + "prop65_warning_type_cd TEXT, "
            + "prop65_warning_text TEXT, "
            + "prop65_warning_icon_required INTEGER DEFAULT 0, "
            + "nutrition_details TEXT, "
            + "product_details TEXT, "
            + "quantity REAL DEFAULT 0, "
            + "previous_quantity REAL DEFAULT 0, "
            + "comment TEXT, "
            + "substitution_value TEXT, "
            + "isdeleted INTEGER DEFAULT 0, "
            + "popItemIndex INTEGER"
            + ")";

    /**
     * Each name becomes a table with PRODUCT_COLUMNS, e.g. "cart" runs "CREATE TABLE cart (_id
     * INTEGER PRIMARY KEY AUTOINCREMENT, product_id TEXT, ...)". Names added here are both created
     * and dropped, with no other change needed.
     */
    private static final String[] PRODUCT_TABLES = {
            "cart", "product", "bogo", "clubspecials", "last_order", "purchase_history",
            "promo_code_products", "popular_items"
    };

    /**
     * Complete CREATE statements, run in this order; a table added here must also be named in
     * ALL_OTHER_TABLE_NAMES.
     */
    private static final String[] OTHER_TABLES = {
            "CREATE TABLE dept ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "aisleid TEXT, "
                    + "name TEXT, "
                    + "parentaisleid TEXT, "
                    + "catalogUrlName TEXT, "
                    + "link TEXT, "
                    + "hasproducts TEXT, "
                    + "showhidecategory TEXT, "
                    + "sortorder INTEGER)",
            "CREATE TABLE bogodept ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "catalogUrlName TEXT, "
                    + "name TEXT, "
                    + "link TEXT, "
                    + "is_a_bogo_dept INTEGER)",
            "CREATE TABLE clubcarddept ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "catalogUrlName TEXT, "
                    + "name TEXT, "
                    + "link TEXT, "
                    + "is_a_club_specials INTEGER)",
            "CREATE TABLE completed_order ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "orderNumber INTEGER, "
                    + "address TEXT, "
                    + "branchNumber TEXT, "
                    + "price REAL, "
                    + "date TEXT, "
                    + "type TEXT, "
                    + "is_delivered INTEGER, "
                    + "is_too_late INTEGER, "
                    + "orderUrl TEXT, "
                    + "orderdeliverytype INTEGER, "
                    + "isorderrestricted INTEGER)",
            "CREATE TABLE promo_code ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "link TEXT, "
                    + "button_title TEXT, "
                    + "title TEXT, "
                    + "sub_title TEXT, "
                    + "description TEXT, "
                    + "offer_type TEXT, "
                    + "product_list_id TEXT, "
                    + "detail_image_link TEXT, "
                    + "promoInterstitial TEXT, "
                    + "promo_code TEXT, "
                    + "info_label TEXT, "
                    + "image_link1 TEXT, "
                    + "image_link2 TEXT, "
                    + "brandname TEXT, "
                    + "offer_desc TEXT)",
            "CREATE TABLE promos ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "dealID TEXT, "
                    + "promo_code TEXT, "
                    + "title TEXT, "
                    + "sub_title TEXT, "
                    + "cta_text TEXT, "
                    + "image_link TEXT, "
                    + "offer_description TEXT, "
                    + "offer_type INTEGER, "
                    + "offer_type_name TEXT)",
            "CREATE TABLE promos_products ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "dealID TEXT, "
                    + "product_id TEXT)",
            "CREATE TABLE drive_up_and_go ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "address_id INTEGER, "
                    + "rono TEXT, "
                    + "roname TEXT, "
                    + "address_name TEXT, "
                    + "address1 TEXT, "
                    + "address2 TEXT, "
                    + "city TEXT, "
                    + "state TEXT, "
                    + "zipcode TEXT, "
                    + "distance TEXT, "
                    + "service_type_name TEXT, "
                    + "is_selected INTEGER DEFAULT 0)",
            "CREATE TABLE offers ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "offerId TEXT, "
                    + "title TEXT, "
                    + "description TEXT, "
                    + "price TEXT, "
                    + "coupon_type TEXT, "
                    + "status TEXT, "
                    + "usage_type TEXT, "
                    + "end_date TEXT, "
                    + "image TEXT, "
                    + "offer_sub_pgm TEXT, "
                    + "offer_provider TEXT, "
                    + "extl_offer_id TEXT, "
                    + "sub_pgm TEXT, "
                    + "hire_categories TEXT, "
                    + "hire_events TEXT, "
                    + "bogo_min INTEGER DEFAULT 0, "
                    + "bogo_added INTEGER DEFAULT 0)",
            "CREATE TABLE offers_upc ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "offerId TEXT, "
                    + "offer_upc TEXT)"
    };

    /**
     * Must list every table created from OTHER_TABLES. A missing name is not dropped on upgrade,
     * and its CREATE TABLE, which has no IF NOT EXISTS, then fails because the table still exists.
     */
    private static final String[] ALL_OTHER_TABLE_NAMES = {
            "dept", "bogodept", "clubcarddept", "completed_order", "promo_code", "promos",
            "promos_products", "drive_up_and_go", "offers", "offers_upc"
    };

    /**
     * Private, so getInstance is the only way to get a helper.
     */
    private DBHelper(Context context) {
        // SQLiteOpenHelper does not open the file here; it opens it, creating or upgrading it as
        // needed, on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Kept only so getInstance can tell whether the application context has changed.
        this.context = context;
    }

    /**
     * Returns the one helper of the app, opened on the application context from Settings. A new
     * helper is opened when that context has changed (a new application instance).
     */
    public static synchronized DBHelper getInstance() {
        // The application context is taken so that the long-lived static helper never holds on to
        // an Activity context.
        Context appContext = Settings.GetSingltone().getAppContext().getApplicationContext();
        // Compares the contexts by identity, not equality. The same application object reuses the
        // helper, and a different one replaces it.
        if (instance == null || instance.context != appContext) {
            instance = new DBHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Logged only when the database file is first created.
        LogAdapter.verbose(TAG, "Creating database tables");
        // Product tables are built before the others; none of them refer to each other, so the
        // order has no effect on the schema.
        for (String table : PRODUCT_TABLES) {
            db.execSQL("CREATE TABLE " + table + " " + PRODUCT_COLUMNS);
        }
        for (String sql : OTHER_TABLES) {
            db.execSQL(sql);
        }
    }

    /**
     * Every table is a cache of server data, so an upgrade drops and recreates them all.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs both versions, e.g. "Upgrading database from 1 to 2".
        LogAdapter.verbose(TAG, "Upgrading database from " + oldVersion + " to " + newVersion);
        for (String table : PRODUCT_TABLES) {
            // IF EXISTS keeps the upgrade from failing when a table is missing from the stored
            // schema.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Drops only the tables named in the list; a table created from OTHER_TABLES but left out
        // of it stays in place.
        for (String table : ALL_OTHER_TABLE_NAMES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Rebuilds the current schema on the emptied database, so after an upgrade every table is
        // empty until the server data is fetched again.
        onCreate(db);
    }
}
