/*
 * Checks with Robolectric that a user written through one DatabaseCenter's user DAO is read back
 * field by field through a fresh DatabaseCenter, so the data comes from the database and not from
 * the object that stored it. It also checks that after clearUsers the read returns a user whose id
 * is null.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cytavo.official.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseCenterTest {

    @Test
    public void storedUserIsReadBackByANewCenterUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUserId("42");
        user.setUserName("Li Na");
        user.setMobile("13800000001");
        user.setT("ticket-42");
        user.setIdentity(2);
        user.setUserType(1);
        user.setHrCorpName("Cytavo");
        assertTrue(new DatabaseCenter(context).getUserDao().insertUser(user));

        User read = new DatabaseCenter(context).getUserDao().getUser();
        assertEquals("42", read.getUserId());
        assertEquals("Li Na", read.getUserName());
        assertEquals("13800000001", read.getMobile());
        assertEquals("ticket-42", read.getT());
        assertEquals(2, read.getIdentity());
        assertEquals(1, read.getUserType());
        assertEquals("Cytavo", read.getHrCorpName());

        new DatabaseCenter(context).getUserDao().clearUsers();
        // getUser is expected to return an empty User rather than null once the table is cleared,
        // which is why the test checks its id.
        assertNull(new DatabaseCenter(context).getUserDao().getUser().getUserId());
    }
}
