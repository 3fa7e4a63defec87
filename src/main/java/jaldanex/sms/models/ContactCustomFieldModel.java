/*
 * A Serializable record of four private fields: two long ids, a name string and a value string.
 */
package jaldanex.sms.models;

import java.io.Serializable;

public class ContactCustomFieldModel implements Serializable {
    private long CustomFieldId;
    private String CustomFieldName;
    private String CustomFieldValue;
    private long ContactId;
}
