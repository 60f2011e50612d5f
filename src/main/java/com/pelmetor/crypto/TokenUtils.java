/*
 * Builds random alphanumeric tokens and MD5 hex digests of strings; randomToken delegates to
 * randomString with a fixed length, and every randomString call draws from its own new
 * SecureRandom.
 */
package com.pelmetor.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class TokenUtils
{
    /**
     * Holds 62 symbols (26 lowercase, 26 uppercase, 10 digits), so nextInt picks an index from 0
     * to 61.
     */
    private static String alphabet="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String randomToken()
    {
        // 32 characters from 62 symbols give about 190 bits of randomness.
        return randomString(32);
    }
    
    public static String randomString(int length)
    {
        StringBuffer randomstring=new StringBuffer();
        Random r=new SecureRandom();
        // A zero or negative length skips the loop and returns an empty string.
        for(int i=0;i<length;i++)
        {
            int n=r.nextInt(alphabet.length());
            randomstring.append(alphabet.charAt(n));
        }
        return randomstring.toString();
    }
    
    // Lowercase hex MD5 of the string's default-charset bytes; null if MD5 is unavailable.
    public static String md5Hex(String val)
    {
        String retStr=null;
        try
        {
            // A null val throws NullPointerException here, which the catch does not handle.
            byte[] source = val.getBytes();
            MessageDigest mdf = MessageDigest.getInstance("MD5");
            mdf.reset();
            mdf.update(source);
            byte[] md5digest=mdf.digest();
            StringBuffer md5string=new StringBuffer(md5digest.length*2);
            for(int i=0;i<md5digest.length;i++)
            {
                // Masking turns the signed byte into 0–255, so byte -1 becomes 255 and prints as
                // "ff".
                int j=md5digest[i]&0xff;
                // Pads values below 16 so every byte yields two digits, e.g. 10 becomes "0a",
                // giving 32 characters in all.
                if(j<16)
                {
                    md5string.append("0");
                }
                md5string.append(Integer.toHexString(j).toLowerCase());
            }
            retStr= md5string.toString();
        }catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        
        return retStr;
    }

}
