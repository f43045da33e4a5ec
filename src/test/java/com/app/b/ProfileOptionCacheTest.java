/*
 * Robolectric tests that check the option lists ProfileOptionCache builds for the signed-in user
 * from the test backend. Each test waits for a current user and resets the cache, so getInstance
 * builds a fresh cache from that user. The gender test changes the user's gender on the backend,
 * fetches the user again, then resets and rebuilds the cache. Its main and alternate character
 * lists swap, and the preference list changes. The other tests look up areas, cities, districts
 * and like-type options by id, including ids that match nothing.
 */
package com.app.b;

import com.app.AAHLApplication;
import com.app.api.RequestManager;
import com.app.model.IdNamePair;
import com.app.model.response.UserInfoResponse;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileOptionCacheTest {

    private final AAHLApplication app = AAHLApplication.getInstance();

    /**
     * Keeps the names in list order, so a whole list can be compared through its toString, for
     * example "[a, b]".
     */
    static List<String> names(List<IdNamePair> pairs) {
        List<String> names = new ArrayList<String>();
        for (IdNamePair p : pairs) {
            names.add(p.getName());
        }
        return names;
    }

    @Before
    public void signedIn() {
        // The cache picks its lists by the current user's gender, so it must not be built before
        // sign-in; resetting also keeps a cache built in one test out of the next.
        waitFor(() -> app.getCurrentUser() != null);
        ProfileOptionCache.reset();
    }

    @Test
    public void eachGenderGetsItsOwnListsAndTheOtherGendersAsAlt() {
        ProfileOptionCache cache = ProfileOptionCache.getInstance();
        assertEquals("[阳光, 稳重, 幽默]", names(cache.getCharacters()).toString());
        assertEquals("[温柔, 可爱, 独立]", names(cache.getCharactersAlt()).toString());
        assertEquals("[温柔的女生, 活泼的女生]", names(cache.getSexPreferences()).toString());
        assertEquals("本科", cache.getNameOf(cache.getEducations(), "3"));
        // The range looked up for every height id must differ from the bare string "172".
        for (IdNamePair height : cache.getHeights()) {
            assertNotEquals("172", cache.getHeightRange(height.getId()));
        }

        // Edits the signed-in user in the backend state directly; the app sees the change only
        // after the refetch and the wait on the next lines, and only then may the cache be reset
        // and rebuilt.
        for (JsonElement user : backend.state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(backend.me)) {
                user.getAsJsonObject().addProperty("gender", 1);
            }
        }
        RequestManager.getInstance().post("/user/getCurrentUser", null, UserInfoResponse.class, app);
        waitFor(() -> app.getCurrentUser().getGender() == 1);
        ProfileOptionCache.reset();
        cache = ProfileOptionCache.getInstance();
        assertEquals("[温柔, 可爱, 独立]", names(cache.getCharacters()).toString());
        assertEquals("[阳光, 稳重, 幽默]", names(cache.getCharactersAlt()).toString());
        assertEquals("[成熟的男生, 阳光的男生]", names(cache.getSexPreferences()).toString());
    }

    @Test
    public void citiesAndDistrictsFollowTheIdsGiven() {
        ProfileOptionCache cache = ProfileOptionCache.getInstance();
        assertEquals("[广东, 浙江, 江苏]", names(cache.getAreas()).toString());
        assertEquals("[杭州, 宁波]", names(cache.getCities("2")).toString());
        assertEquals("[南山区, 福田区]", names(cache.getDistricts("1", "102")).toString());
        // An unknown area id gives an empty list. City 102 gives districts under area 1 but none
        // under area 2, so a district lookup depends on both ids.
        assertTrue(cache.getCities("9").isEmpty());
        assertTrue(cache.getDistricts("2", "102").isEmpty());
    }

    @Test
    public void aLikeTypesOptionsComeBackByItsId() {
        ProfileOptionCache cache = ProfileOptionCache.getInstance();
        assertEquals("[运动, 音乐, 美食]", names(cache.getLikeTypes()).toString());
        assertEquals("[流行, 摇滚, 古典]", names(cache.getLikeTypeOptions(2)).toString());
        // A like-type id that matches nothing gives an empty list rather than failing.
        assertTrue(cache.getLikeTypeOptions(9).isEmpty());
    }
}
