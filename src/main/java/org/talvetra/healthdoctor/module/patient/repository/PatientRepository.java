/*
 * Wraps a NewPatientDao built from the Application, so PatientListPresenter can save patients
 * through the public database field.
 */
package org.talvetra.healthdoctor.module.patient.repository;

import android.app.Application;
import android.content.Context;

import org.talvetra.healthdoctor.data.database.NewPatientDao;

public final class PatientRepository {
    public NewPatientDao database;
    private Context context;

    public PatientRepository(Application application) {
        this.context = application;
        database = new NewPatientDao(application);
    }
}
