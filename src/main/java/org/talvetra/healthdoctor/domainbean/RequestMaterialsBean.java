/*
 * Carries two lists of named choices, hospitals and series numbers, and each element holds a
 * single name string. Both lists start null and are replaced whole by their setters, so a reader
 * must check them for null.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of consumables/return_info.do: the hospitals and the series numbers a material record
 * can be filed under.
 */
public class RequestMaterialsBean implements Serializable {

    private List<Hospital> hospital;
    private List<SeriesNumberId> series_number_id;

    public List<Hospital> getHospital() {
        return hospital;
    }

    public void setHospital(List<Hospital> hospital) {
        this.hospital = hospital;
    }

    public List<SeriesNumberId> getSeries_number_id() {
        return series_number_id;
    }

    public void setSeries_number_id(List<SeriesNumberId> series_number_id) {
        this.series_number_id = series_number_id;
    }

    /**
     * Both nested classes are static, so their elements can be created and serialized without an
     * enclosing RequestMaterialsBean instance.
     */
    public static class Hospital implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class SeriesNumberId implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
