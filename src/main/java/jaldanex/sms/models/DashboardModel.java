/*
 * A Serializable holder of seven int totals, split into mail and SMS counts, each with a plain
 * getter and setter. It has only the default constructor, so every total starts at zero until it
 * is set.
 */
package jaldanex.sms.models;

import java.io.Serializable;

public class DashboardModel implements Serializable {
    /**
     * Each total is set on its own. Nothing ties TotalMailContact to the sum of the auto and
     * normal mail counts, or TotalSMSContact to its three SMS parts, so they agree only if the
     * caller sets them to agree.
     */
    private int TotalMailContact;
    private int TotalAutoMailContact;
    private int TotalNormalMailContact;
    private int TotalSMSContact;
    private int TotalSMSOTPContact;
    private int TotalSMSBrandContact;
    /**
     * These are ints, so a count above Integer.MAX_VALUE cannot be held, and the setters accept
     * negative values.
     */
    private int TotalSMSGatewayContact;

    public int getTotalMailContact() {
        return TotalMailContact;
    }

    public void setTotalMailContact(int totalMailContact) {
        TotalMailContact = totalMailContact;
    }

    public int getTotalAutoMailContact() {
        return TotalAutoMailContact;
    }

    public void setTotalAutoMailContact(int totalAutoMailContact) {
        TotalAutoMailContact = totalAutoMailContact;
    }

    public int getTotalNormalMailContact() {
        return TotalNormalMailContact;
    }

    public void setTotalNormalMailContact(int totalNormalMailContact) {
        TotalNormalMailContact = totalNormalMailContact;
    }

    public int getTotalSMSContact() {
        return TotalSMSContact;
    }

    public void setTotalSMSContact(int totalSMSContact) {
        TotalSMSContact = totalSMSContact;
    }

    public int getTotalSMSOTPContact() {
        return TotalSMSOTPContact;
    }

    public void setTotalSMSOTPContact(int totalSMSOTPContact) {
        TotalSMSOTPContact = totalSMSOTPContact;
    }

    public int getTotalSMSBrandContact() {
        return TotalSMSBrandContact;
    }

    public void setTotalSMSBrandContact(int totalSMSBrandContact) {
        TotalSMSBrandContact = totalSMSBrandContact;
    }

    public int getTotalSMSGatewayContact() {
        return TotalSMSGatewayContact;
    }

    public void setTotalSMSGatewayContact(int totalSMSGatewayContact) {
        TotalSMSGatewayContact = totalSMSGatewayContact;
    }
}
