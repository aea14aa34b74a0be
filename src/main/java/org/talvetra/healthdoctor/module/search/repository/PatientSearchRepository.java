/*
 * Wraps a patient DAO built from the Application and exposes it as a public field that the search
 * presenter queries directly.
 */
package org.talvetra.healthdoctor.module.search.repository;

import android.app.Application;

import org.talvetra.healthdoctor.data.database.NewPatientDao;

public final class PatientSearchRepository {

    public NewPatientDao database;

    public PatientSearchRepository(Application application) {
        this.database = new NewPatientDao(application);
    }
}
