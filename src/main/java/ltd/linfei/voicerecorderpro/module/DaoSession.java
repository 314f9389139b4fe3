/*
 * Gives each session its own AudioDao and entity cache. The constructor copies the master's
 * AudioDao config, so sessions never share an identity scope. It then installs a scope that
 * matches the requested type and registers the DAO under Audio.class. clear empties only this
 * session's cache.
 */
package ltd.linfei.voicerecorderpro.module;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.identityscope.IdentityScopeLong;
import org.greenrobot.greendao.identityscope.IdentityScopeObject;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the {@link AudioDao} and the identity scope of its config.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig audioDaoConfig;

    private final AudioDao audioDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        DaoConfig config = daoConfigMap.get(AudioDao.class);
        // The copy keeps the identity scope set below local to this session; setting it on the
        // shared config would affect every session built from the master.
        audioDaoConfig = new DaoConfig(config);
        // Set up the identity scope for the requested session type
        if (type == IdentityScopeType.None) {
            // With None, nothing is cached, so each load builds a new Audio object.
            audioDaoConfig.setIdentityScope(null);
        } else {
            if (type != IdentityScopeType.Session) {
                // Only None and Session are handled; any other scope type fails here before a DAO
                // is built.
                throw new IllegalArgumentException("Unsupported type: " + type);
            }
            // The key of AudioDao is a Long, so a numeric key takes the scope keyed by primitive
            // long values.
            if (audioDaoConfig.keyIsNumeric) {
                audioDaoConfig.setIdentityScope(new IdentityScopeLong<>());
            } else {
                audioDaoConfig.setIdentityScope(new IdentityScopeObject<>());
            }
        }

        audioDao = new AudioDao(audioDaoConfig, this);

        // Registration under the entity class lets the base session's generic methods, such as
        // insert and load, find this DAO from an Audio object or class.
        registerDao(Audio.class, audioDao);
    }
    
    public void clear() {
        // With a None scope there is no cache, so clear does nothing.
        IdentityScope<?, ?> identityScope = audioDaoConfig.getIdentityScope();
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    public AudioDao getAudioDao() {
        return audioDao;
    }

}
