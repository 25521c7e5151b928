/*
 * Static, stateless helpers for making IDs, padding numbers, reading streams, matching strings and
 * hashing.
 */
package app.util;

import app.logging.Logger;
import android.text.TextUtils;

import app.util.encoding.Base64Encoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.regex.Pattern;

public class AppUtils {

	public static String generateUuid(){
		String uuidValue = UUID.randomUUID().toString();
		StringBuilder uuidBuilder = new StringBuilder();

		for(int i = 0; i < uuidValue.length(); i++){
			// Dropping the four hyphens leaves the 32 hex digits of a random UUID.
			if(uuidValue.charAt(i) != '-'){
				uuidBuilder.append(uuidValue.charAt(i));
			}
		}
		
		Logger.logDebug("生成UUID", uuidBuilder.toString());
		return uuidBuilder.toString();
	}
	
	public static String padTwoDigits(int value){
		
		// Only single-digit values are padded: 7 gives "07", and 12 gives "12".
		if (value>=10){
			return String.valueOf(value);
		}else{
			return "0" + String.valueOf(value);
		}
	}
	
	public static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Lines are joined with no separator, so "a\nb" reads as "ab"; the reader uses the
				// platform default charset.
				sb.append(line);
			}
		} catch (IOException e) {
			// On a read error, the text gathered so far is returned; closing the reader also
			// closes the given stream.
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	public static String substringBetween(String wiki, String open, String close){
	   
    int x=wiki.indexOf(open);
    int y=wiki.indexOf(close);
    // The first match of each delimiter is used; for "x[ab]y" with "[" and "]", x=1 and y=4,
    // giving "ab", while "[]" or a close before the open gives null.
    if((x>=0)
    &&(y>=0)
    &&(x+open.length()<y))
       {
       return wiki.substring(x+open.length(),y);
       
       }
    
    return null;
	}
	
	public static boolean isAlphanumeric(String str){
		if (TextUtils.isEmpty(str)) return false;
		
		// The empty check above is needed because this pattern alone would accept "".
		return Pattern.compile("[0-9a-zA-Z]*").matcher(str).matches();
	}

    public static String generateRandomNumber(){
        SecureRandom random = new SecureRandom();
        // nextInt yields 0 to 89999999, so the result spans 10000000 to 99999999 and always has 8
        // digits.
        int result = random.nextInt(90000000)+10000000;
        return String.valueOf(result);
    }

    public static String md5(String s) {
        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the default charset, and a null s throws inside the try, so null is
            // returned; the digest is Base64-encoded, not hex.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            Base64Encoder base64 = new Base64Encoder();
            String base64Str = base64.encode(messageDigest);
            return base64Str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
}
