/*
 * Abstract holder of a described byte buffer, whose size is the buffer's limit, not capacity.
 */
package buffer.source;

import java.nio.ByteBuffer;

public abstract class ByteBufferSource
{
    public ByteBufferSource()
    {
        
    }
    
    public abstract String describe();
    
    public abstract ByteBuffer buffer();
    
    public int size()
    {
        return this.buffer().limit();
    }
}
