/*
 * Wraps a single integer note id in a public field, which is 0 until assigned.
 */
package org.talvetra.healthdoctor.domainbean;

public class NoteIdBean {
    public int noteId ;

}
