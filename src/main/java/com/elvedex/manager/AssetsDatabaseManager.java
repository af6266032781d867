/*
 * Installs prebuilt SQLite files shipped in the app's assets into the context's database folder,
 * so they can be opened like locally created databases. A single instance, bound to the
 * application context, copies a named asset byte for byte and then records success as a boolean in
 * a private SharedPreferences file. initAssertDB skips the copy when that flag is set and the file
 * is present, and isDBInstalled checks the same two conditions without copying.
 */
package com.elvedex.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.elvedex.common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 将assets中的数据库文件复制到应用的databases目录。
 */
public class AssetsDatabaseManager {
    static Logger mLogger = LoggerFactory.getLogger("AssetsDatabaseManager");
    /**
     * Used here only as a file name when asking the context for its database path; no file with
     * this name is created.
     */
    private static String tag = "AssetsDatabase";
    // 数据库地址
    private static String databasepath = "/data/data/%s/databases";
    // 管理类对象
    private static AssetsDatabaseManager mInstance = null;
    // 上下文
    private Context context = null;

    /**
     * 构造函数，传入上下文对象
     * 
     * @param context
     */
    private AssetsDatabaseManager(Context context) {
        super();
        this.context = context;
    }

    /**
     * 得到管理类实例上下文关联
     * 
     * @return
     */
    public static AssetsDatabaseManager getManager() {
        // 管理类对象
        if (mInstance == null) {
            // Created lazily with the application instance as its context, then reused for every
            // later call.
            mInstance = new AssetsDatabaseManager(BaseApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * The context's database directory (/data/data/<package>/databases on a device), where
     * SQLiteOpenHelper and greenDAO open the copied files.
     */
    private String getDatabaseFilepath() {
        // getDatabasePath resolves a file named by tag inside the databases folder, and getParent
        // keeps just the folder.
        return context.getDatabasePath(tag).getParent();
    }
    private String getDatabaseFile(String dbfile){
        // For example, a name of "cities.db" gives "<databases folder>/cities.db".
        return getDatabaseFilepath()+"/"+dbfile;
    }
    /**
     * 初始化一个已经存在数据库的文件
     * 
     * @param assetsAndDbName assets中的数据库文件名和放入/data/data/%s/databases中的文件名
     */
    public boolean initAssertDB(String assetsAndDbName) {
        // The file name also serves as the preferences key, so each asset tracks its own installed
        // flag.
        return initAssertDB(assetsAndDbName, assetsAndDbName);
    }

    /**
     * As initAssertDB(name), with the installed flag stored under statusKey.
     */
    public boolean initAssertDB(String assetsAndDbName, String statusKey) {
        mLogger.info(String.format("init database %s", assetsAndDbName));
        String databaseFilepath = getDatabaseFilepath();
        String databaseFile = getDatabaseFile(assetsAndDbName);
        File dbp = new File(databaseFilepath);
        File dbf = new File(databaseFile);
        // The preference file is named by the class's toString, that is "class " plus the fully
        // qualified name, and isDBInstalled opens the same file.
        SharedPreferences sp = context.getSharedPreferences(AssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
        boolean isInited = sp.getBoolean(statusKey, false);
        // Both checks are needed. If the flag is set but the file was deleted, the asset is copied
        // again. If the file exists without the flag, it is overwritten, because FileOutputStream
        // truncates it.
        if(isInited && dbf.exists()){
            mLogger.info(String.format("db %s is already existed!",assetsAndDbName));
            return true;
        }
        // 如果database目录不存在，创建该目录
        if (!dbp.exists()) {
            // If the folder cannot be created, no copy is attempted and the flag stays unset.
            if (!dbp.mkdirs()) {
                mLogger.info("Create \"" + databaseFilepath + "\" fail!");
                return false;
            }
        }
        if(copyAssetsToFilesystem(assetsAndDbName,databaseFile)){
            mLogger.info(String.format("Copy %s to %s success!",assetsAndDbName,databaseFile));
            // The flag is written only after a complete copy, and commit writes it synchronously,
            // so a following isDBInstalled call sees it.
            sp.edit().putBoolean(statusKey,true).commit();
        }else{
            mLogger.info(String.format("Copy %s to %s fail!",assetsAndDbName,databaseFile));
            return false;
        }
        return true;
    }
    public boolean isDBInstalled(String assetsAndDbName, String statusKey) {
        SharedPreferences sp = context.getSharedPreferences(AssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
        return sp.getBoolean(statusKey, false) && new File(getDatabaseFile(assetsAndDbName)).exists();
    }

    private boolean copyAssetsToFilesystem(String assetsSrc, String dest) {
        InputStream istream = null;
        OutputStream ostream = null;
        mLogger.info("Copy " + assetsSrc + " to " + dest);
        try {
            AssetManager am = context.getAssets();
            istream = am.open(assetsSrc);
            ostream = new FileOutputStream(dest);
            // Streams the asset in 1024-byte chunks, so a large database is never held in memory
            // whole.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            istream.close();
            ostream.close();
        }
        catch (Exception e) {
            // A failure while opening the asset, creating the file or copying closes whichever
            // streams were opened and returns false. The installed flag stays unset, so the next
            // initAssertDB call copies again.
            e.printStackTrace();
            try {
                if (istream != null)
                    istream.close();
                if (ostream != null)
                    ostream.close();
            }
            catch (Exception ee) {
                ee.printStackTrace();
            }
            return false;
        }

        return true;
    }
}
