/*
 * Checks that PlatformSdkAction.sHashMap is looked up by exact, case-sensitive key: "Server_Id"
 * maps to 3, while "server_id" is absent.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PlatformSdkActionTest {

    @Test
    public void codesAreLookedUpByExactName() {
        assertEquals(Integer.valueOf(3), PlatformSdkAction.sHashMap.get("Server_Id"));
        assertNull(PlatformSdkAction.sHashMap.get("server_id"));
    }
}
