/*
 * Unchecked decode failure built on the shaded Netty ChannelException; the four constructors pass
 * their message and cause straight to the superclass.
 */
package errors;

import io.grpc.netty.shaded.io.netty.channel.ChannelException;

public class DecodeException extends ChannelException
{
    private static final long serialVersionUID = 3379174210419885980L;
    
    public DecodeException()
    {
        super();
    }
    
    public DecodeException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public DecodeException(String message)
    {
        super(message);
    }
    
    public DecodeException(Throwable cause)
    {
        super(cause);
    }
}
