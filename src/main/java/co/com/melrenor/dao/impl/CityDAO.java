package co.com.melrenor.dao.impl;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.ICityDAO;

/**
 * Melrenor
 * <p/>
 * Data Access Object class to manage the cities data
 */
public class CityDAO extends AbstractDao implements ICityDAO {

    /**
     * Keeps no state of its own; the controller is held by AbstractDao.
     */
    public CityDAO(AbstractController abstractController) {
        super(abstractController);
    }

    @Override
    public void getCitiesFromRestFull() {

    }

    @Override
    public void processRestFullResponse(String stringResp) {

    }

}
