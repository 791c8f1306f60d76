/*
 * Declares a state data-access object bound to a controller through its base class, whose request
 * and reply-handling methods both have empty bodies.
 */
package co.com.melrenor.dao.impl;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.IStateDAO;

public class StateDAO extends AbstractDao
        implements IStateDAO {

    public StateDAO(AbstractController controller) {
        super(controller);
    }

    @Override
    public void getStatesFromRestFull() {

    }

    @Override
    public void processRestFullResponse(String stringResponse) {

    }
}
