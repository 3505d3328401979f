/*
 * Runs under Robolectric. It checks that the Room database keeps Translate rows apart by user and
 * that deleting by id empties a user's list. It then checks the app's resource id, app name and
 * package name.
 */
package com.obririx.earfun.room

import androidx.room.Room
import com.obririx.earfun.R
import com.obririx.earfun.room.base.AppDatabase
import com.obririx.earfun.room.entity.Translate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Test
    fun storesAndListsTranslateRowsPerUser() {
        val context = RuntimeEnvironment.getApplication()
        // The in-memory database is gone once closed, so each run starts empty.
        // allowMainThreadQueries lets the DAO calls below run directly on the test thread, where
        // Room would otherwise refuse them.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val row = Translate(1, "user-a", "b-md5", "t-md5", 0, "en", "fr", "hello", "bonjour", 1000L)
        db.translateDao().insert(row)
        // This second row has another uid and user, so it must not show up in user-a's list.
        db.translateDao().insert(row.copy(uid = 2, userId = "user-b"))
        assertEquals(listOf(row), db.translateDao().getTranslateList("user-a"))
        db.translateDao().deleteTranslateByIds(listOf(1))
        assertEquals(emptyList<Translate>(), db.translateDao().getTranslateList("user-a"))
        db.close()
        // the given R ids hold through aapt (public.xml made from the first commit's R files)
        assertEquals(0x7f12003a, R.string.app_name)
        assertEquals("Headset Companion", context.getString(R.string.app_name))
        assertEquals("cn.obririx.earfun", context.packageName)
    }
}
