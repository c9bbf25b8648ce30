package au.com.evnelia.graha.app.util;

import java.nio.charset.StandardCharsets;

//
// Hands out the AES key of the packed gochara tables (R.raw.graha_data), in plain form.
//----------------------------------------------------------------------------------------------------------------------
public final class GrahaDataKey
//----------------------------------------------------------------------------------------------------------------------
{
    //------------------------------------------------------------------------------------------------------------------
    public static byte[] obtain()
    //------------------------------------------------------------------------------------------------------------------
    {
        // 16 bytes, an AES-128 key; a fresh array each call, so a caller may overwrite it.
        return "gochara-tables-1".getBytes(StandardCharsets.US_ASCII);
    }
}
