/*
 * Holds one user's session data as a serializable bean: identity, community, login details, and
 * the IDs of the user's verification record and of the phase, building, unit, level and room.
 * Lombok generates the accessors, equals, hashCode and both constructors, and the all-arguments
 * constructor takes the fields in declared order.
 */
package com.community.commom.session;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserElement implements Serializable {

    private Integer id;

    private Integer communityId;

    private String userName;

    private String loginName;

    private String email;

    private String status;

    private String loginType;

    private Integer userVerifyId;

    private Integer phaseId;

    private Integer buildingId;

    private Integer unitId;

    private Integer levelId;

    private Integer roomNoId;

    /**
     * Overrides the Lombok toString so that string fields print in single quotes and numeric IDs
     * print bare, while a null field prints as null.
     */
    @Override
    public String toString() {
        return "UserElement{" +
                "id=" + id +
                ", communityId=" + communityId +
                ", userName='" + userName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", email='" + email + '\'' +
                ", status='" + status + '\'' +
                ", loginType='" + loginType + '\'' +
                ", userVerifyId=" + userVerifyId +
                ", phaseId=" + phaseId +
                ", buildingId=" + buildingId +
                ", unitId=" + unitId +
                ", levelId=" + levelId +
                ", roomNoId=" + roomNoId +
                '}';
    }
}
