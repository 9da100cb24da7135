/*
 * Makes a deep copy by serializing the object to an in-memory byte array and reading it back. src
 * and everything it references must be Serializable. Any failure is printed and leaves copy
 * returning null, so callers must check the result.
 */
package com.calrovel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CopyObjectUtil {
    public static Object copy(Object src)
    {
        Object dest = null;
        ObjectOutputStream out = null;
        ObjectInputStream in = null;

        try
        {
            //将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteOut);

            out.writeObject(src);

            //将流反序列化成对象
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            in = new ObjectInputStream(byteIn);
            // The object read back shares no references with src; nested objects are new instances
            // too.
            dest = in.readObject();
        }
        catch (IOException e)
        {
            // A NotSerializableException from src or one of its fields lands here, and dest stays
            // null.
            L.e("复制失败"+e.toString());
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return dest;
    }

}
