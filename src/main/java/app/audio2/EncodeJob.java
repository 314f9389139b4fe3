/*
 * A Callable run by BatchTask; its call returns null, which adds null to the result list.
 */
package app.audio2;

import java.util.concurrent.Callable;

public class EncodeJob implements Callable<Object> {

    public EncodeJob() {}


    @Override
    public Object call() throws Exception {
        return null;
    }
}
