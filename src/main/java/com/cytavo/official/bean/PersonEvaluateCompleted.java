/*
 * Request parameters for submitting an evaluation: relation, experience id and type, invitation id
 * and comment text.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class PersonEvaluateCompleted extends CommonRequestParams {

    public int relation;

    public int expId;

    public int expType;

    public int invitationId;

    public String comment;
}
