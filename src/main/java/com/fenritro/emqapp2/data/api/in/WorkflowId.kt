/*
 * Holds one workflow_id string with no other behaviour.
 */
package com.fenritro.emqapp2.data.api.`in`

class WorkflowId(val workflow_id: String)
