/*
 * Keeps one UserSession per forum module, created on first use from the module's URL, and makes
 * the forum calls through it. loadConfig and signIn store their data in the session only on
 * success. The message and send calls carry the session's token. getMessages always uses the
 * current module, while getMessage and send take a module id.
 */
package com.wellaren.manager;

import com.google.gson.reflect.TypeToken;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One session for each forum module, and the forum's calls made with its sign-in.
 */
public final class SessionManager {
    /**
     * Keyed by module id; a session lives as long as this manager, so one sign-in serves every
     * later call for that module.
     */
    private final Map<Long, UserSession> sessions = new HashMap<Long, UserSession>();
    private final ModuleManager modules;

    SessionManager(ModuleManager modules) {
        this.modules = modules;
    }

    public UserSession getSession(Long moduleId) {
        UserSession session = sessions.get(moduleId);
        if (session == null) {
            // An id that belongs to no module makes getModule throw, so no session is stored for
            // it.
            session = new UserSession(modules.getModule(moduleId).url);
            sessions.put(moduleId, session);
        }
        return session;
    }

    public ServiceResult<UserSession.Config> loadConfig(UserSession session) {
        // No parameters are given, so the form body is empty.
        ServiceResult<UserSession.Config> result = ServiceClient.post(session.url + "/config", UserSession.Config.class);
        if (result.success) {
            session.config = result.data;
        }
        return result;
    }

    public ServiceResult<UserSession.User> signIn(UserSession session, String username, String password) {
        ServiceResult<UserSession.User> result = ServiceClient.post(session.url + "/signin", UserSession.User.class,
                "username", username, "password", password);
        if (result.success) {
            session.currentUser = result.data;
        }
        return result;
    }

    /** A page of a box of the current module's forum. */
    public ServiceResult<List<ForumMessage>> getMessages(String boxId, String messageId, int page, int size) {
        UserSession session = getSession(modules.getCurrentModule().id);
        // page and size are sent as their decimal text, and a null messageId is left out of the
        // form.
        return ServiceClient.post(session.url + "/messages", TypeToken.getParameterized(List.class, ForumMessage.class).getType(),
                "token", session.token(), "box", boxId, "message", messageId, "page", page, "size", size);
    }

    public ServiceResult<ForumMessage> getMessage(Long moduleId, String boxId, String messageId) {
        UserSession session = getSession(moduleId);
        return ServiceClient.post(session.url + "/message", ForumMessage.class,
                "token", session.token(), "box", boxId, "message", messageId);
    }

    public ServiceResult<Object> send(Long moduleId, String to, String subject, String body) {
        UserSession session = getSession(moduleId);
        return ServiceClient.post(session.url + "/send", Object.class,
                "token", session.token(), "to", to, "subject", subject, "body", body);
    }
}
