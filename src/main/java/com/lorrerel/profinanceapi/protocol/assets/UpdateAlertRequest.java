package com.lorrerel.profinanceapi.protocol.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 669: the fields of CreateAlertRequest plus the id of the alert it changes.
 */
public final class UpdateAlertRequest extends CreateAlertRequest {

    public UpdateAlertRequest() {
        super(669);
    }

    public final void setAlertId(Long value) {
        setFieldValue(FieldId.FIELD_ID, value);
    }
}
