/*
 * Holds the package name of this class and the external storage directory path, both read once
 * when the class is loaded.
 */
package ru.ixnetia.cards_cs;

import android.os.Environment;

/**
 * Package name and external storage directory.
 */
class StoragePaths {

    /**
     * Taken from this class's runtime package, so it follows the package declaration:
     * "ru.ixnetia.cards_cs".
     */
    static final String packageName = StoragePaths.class.getPackage().getName();

    /**
     * Read once at class initialisation, so a later change to the storage location is not picked
     * up.
     */
    private static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    static {
        new StringBuilder(String.valueOf(storageDir)).append("/Android/data/PatienceRoyalBashe").append("/");
        new StringBuilder(String.valueOf(storageDir)).append("/Android/data/PatienceRoyalBashe").append("/");
    }
}
